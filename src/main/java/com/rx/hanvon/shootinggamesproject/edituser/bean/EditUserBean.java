/*
 * Response payload type for the edit-user calls; it declares no fields.
 */
package com.rx.hanvon.shootinggamesproject.edituser.bean;

public class EditUserBean {
}
