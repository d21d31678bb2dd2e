package com.dorrirel.library.bean;

/**
 * An image reference inside server beans; no member of it is read.
 */
public class ImagePath {
}
