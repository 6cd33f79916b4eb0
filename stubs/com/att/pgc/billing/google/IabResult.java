package com.att.pgc.billing.google;

/**
 * Stand-in for the outside billing helper's IabResult (not to be had here): the outcome of a
 * billing operation, with a message for the user.
 */
public class IabResult
{
	private final boolean	success;
	private final String	message;

	public IabResult(boolean success, String message)
	{
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public boolean isFailure()
	{
		return !success;
	}

	@Override
	public String toString()
	{
		return message;
	}
}
