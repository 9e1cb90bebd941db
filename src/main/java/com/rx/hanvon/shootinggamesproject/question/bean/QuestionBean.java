package com.rx.hanvon.shootinggamesproject.question.bean;

/**
 * 获取“反馈成功”的返回值
 */

public  class QuestionBean {
}
