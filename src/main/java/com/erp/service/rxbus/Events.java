/*
 * Carries one payload and an int code; setContent builds an event and getContent returns the
 * payload cast to the caller's type.
 */
package com.erp.service.rxbus;

/**
 * 只有一个参数的类型。
 * @param <T>
 */
public class Events<T>
{
	public int code; //内部的code
	
	public T content; //传递的内容
	
	public static <O> Events<O> setContent(O msg)
	{
		Events<O> evt = new Events<O>();
		evt.content = msg;
		return evt;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getContent()
	{
		return (T) content;
	}
}
