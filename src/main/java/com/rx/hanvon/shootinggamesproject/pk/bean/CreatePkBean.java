package com.rx.hanvon.shootinggamesproject.pk.bean;

/**
 * Response data type of pk/createpk. Declares no fields; nothing reads the answer.
 */
public class CreatePkBean {
}
