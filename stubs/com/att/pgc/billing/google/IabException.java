package com.att.pgc.billing.google;

/**
 * Stand-in for the outside billing helper's IabException (not to be had here): a failed billing
 * operation. The stand-in never throws it.
 */
public class IabException extends Exception
{
}
