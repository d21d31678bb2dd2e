package com.dorrirel.library.bean;

/**
 * A reply envelope that also carries its payload.
 */
public class AbsT<T> extends Abs {
    public T target;
}
