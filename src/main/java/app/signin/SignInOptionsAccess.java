package app.signin;

/**
 * Marks the package's own constructor of SignInOptions apart from its public ones.
 */
final class SignInOptionsAccess {
}
