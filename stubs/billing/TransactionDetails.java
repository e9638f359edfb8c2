// Stand-in for the billing library's TransactionDetails: the app only passes it through.
package billing;

public class TransactionDetails {
}
