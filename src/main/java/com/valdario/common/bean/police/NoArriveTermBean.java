package com.valdario.common.bean.police;

// The packages that read this bean add its members.
public class NoArriveTermBean {
}
