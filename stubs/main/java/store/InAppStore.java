// Stand-in for the app store's billing service (no store is here): it knows no product and takes
// no payment, so every product is unknown and unpaid.
package store;

public final class InAppStore
{
	public static boolean HasProduct(String productId)
	{
		return false;
	}

	public static boolean Pay(String productId)
	{
		return false;
	}

	public static boolean IsPaid(String productId)
	{
		return false;
	}
}
