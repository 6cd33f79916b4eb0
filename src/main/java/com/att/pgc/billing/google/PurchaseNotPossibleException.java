/*
 * Checked exception that pairs its message with an int msgForUser value and a flag telling the
 * catcher whether to finish the activity.
 */
package com.att.pgc.billing.google;

public class PurchaseNotPossibleException extends Exception
{
	private static final long	serialVersionUID	= -3144789031159633169L;
	/**
	 * The constructor always overwrites this default.
	 */
	private boolean				finishActivity		= false;
	private int					msgForUser;

	public PurchaseNotPossibleException(String msg, int msgForUser,
			boolean finishActivity)
	{
		super(msg);
		this.msgForUser = msgForUser;
		this.finishActivity = finishActivity;
	}

	public int getMsgForUser()
	{
		return msgForUser;
	}

	public boolean finishActivity()
	{
		return finishActivity;
	}
}
