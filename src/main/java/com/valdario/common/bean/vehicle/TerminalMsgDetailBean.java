package com.valdario.common.bean.vehicle;

// The packages that read this bean add its members.
public class TerminalMsgDetailBean {
}
