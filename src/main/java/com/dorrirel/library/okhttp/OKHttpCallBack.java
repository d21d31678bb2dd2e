package com.dorrirel.library.okhttp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A request's answer, delivered on the main thread. T is the reply's type; it is read from the
 * anonymous subclass's type argument to parse the reply.
 */
public abstract class OKHttpCallBack<T> {

    public abstract void onSuccess(T data, String userAttrId);

    public void onFailure(String strMsg) {
    }

    public void onLoading(long current, long total) {
    }

    Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
