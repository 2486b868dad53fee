package com.elvilia.toponlib;

/**
 * What JuHeAdSdk tells its callers about one ad request.
 */
public interface JuHeAdListener {
    void close();

    void showFailed();

    void showSuccess();
}
