package ads.query;

/**
 * Receives the QueryInfo that signal generation made, or why it failed.
 */
public interface QueryCallback {
    void onSuccess(QueryInfo queryInfo);

    void onFailure(String errorMessage);
}
