/*
 * Lets code call an object through an interface even when the object's class comes from another
 * class loader. asHandler wraps the object in a handler, and newProxy exposes that handler as the
 * requested interface. On each call the method is looked up again by name and parameter types on
 * the same-named interface loaded by the target's loader, then invoked on the target.
 * containsWithDev is a separate key check that also accepts a ":dev" variant on debuggable builds.
 */
package app.reflect;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public abstract class ReflectionProxies {
    @Nullable
    public static <T> T newProxy(
            @NonNull Class<T> serviceInterface,
            @Nullable InvocationHandler handler) {
        // A null handler yields a null proxy, so newProxy(type, asHandler(null)) returns null.
        if (handler == null) {
            return null;
        }
        Object proxy = Proxy.newProxyInstance(
                ReflectionProxies.class.getClassLoader(),
                new Class[]{serviceInterface},
                handler);
        return serviceInterface.cast(proxy);
    }

    public static boolean containsWithDev(@NonNull Collection<String> values, @NonNull String baseKey) {
        if (values.contains(baseKey)) {
            return true;
        }
        // With values {"x:dev"}, containsWithDev(values, "x") is true only on eng or userdebug
        // builds.
        return isDebuggable() && values.contains(baseKey + ":dev");
    }

    @NonNull
    public static Method resolveMethod(
            @NonNull Method interfaceMethod,
            @NonNull ClassLoader targetLoader)
            throws ClassNotFoundException, NoSuchMethodException {
        Class<?> loadedInterface = Class.forName(
                interfaceMethod.getDeclaringClass().getName(),
                true,
                targetLoader);
        Class<?>[] parameterTypes = interfaceMethod.getParameterTypes();
        // getDeclaredMethod finds only methods the interface declares itself, not inherited ones,
        // and the target must implement this interface from its own loader for the later invoke to
        // work.
        return loadedInterface.getDeclaredMethod(interfaceMethod.getName(), parameterTypes);
    }

    @Nullable
    public static InvocationHandler asHandler(@Nullable Object target) {
        if (target == null) {
            return null;
        }
        return new DelegatingHandler(target);
    }

    private static boolean isDebuggable() {
        String buildType = Build.TYPE;
        return "eng".equals(buildType) || "userdebug".equals(buildType);
    }

    private static class DelegatingHandler implements InvocationHandler {
        private final Object target;

        public DelegatingHandler(@NonNull Object target) {
            this.target = target;
        }

        @Nullable
        @Override
        public Object invoke(@NonNull Object proxy, @NonNull Method method, @Nullable Object[] args)
                throws Throwable {
            ClassLoader targetLoader = target.getClass().getClassLoader();
            try {
                Method dispatched = resolveMethod(method, targetLoader);
                return dispatched.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown by the target so the proxy's caller sees it
                // unchanged, while lookup and access failures become a RuntimeException instead.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }
}
