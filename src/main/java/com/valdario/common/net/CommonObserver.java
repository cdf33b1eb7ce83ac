package com.valdario.common.net;

/**
 * Observer of a local (non-request) source such as a database query: the value goes to
 * onSuccess, an error to onFailure, as with ReqObserver.
 */
public abstract class CommonObserver<T> extends ReqObserver<T> {
}
