/*
 * Serializable base for entities; the fixed serialVersionUID replaces a computed one.
 */
package com.calbenex.lib.bean;

import java.io.Serializable;

/**
 * 实体基类：可序列化，便于在Intent之间传递
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
