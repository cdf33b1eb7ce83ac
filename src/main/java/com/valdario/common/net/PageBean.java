package com.valdario.common.net;

/**
 * One page of a paged list of T; the packages that read it add its members.
 */
public class PageBean<T> {
}
