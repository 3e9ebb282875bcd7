// Stand-in for Chartboost's error types; this stand-in never fails a load, so no error is named.
package com.chartboost.sdk.Model;

public class CBError
{
	public enum CBImpressionError {}
}
