/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.valdario.common.bean.police;

public class TramLocation {
}
