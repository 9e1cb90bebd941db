/*
 * Declares a class with no fields or methods.
 */
package com.rx.hanvon.shootinggamesproject.edituser.bean;

public class EmptyBean {
}
