/*
 * Checked exception that carries only a message string, nothing more.
 */
package com.att.pgc.billing.google;

public class IABRdyException extends Exception
{
	public IABRdyException(String message)
	{
		super(message);
	}
}
