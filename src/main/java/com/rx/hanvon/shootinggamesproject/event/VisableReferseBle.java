/*
 * Empty class; receivers can only react to its type arriving.
 */
package com.rx.hanvon.shootinggamesproject.event;

public class VisableReferseBle {
}
