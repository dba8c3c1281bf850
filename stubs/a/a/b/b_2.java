/*
 * Stand-in for a type of the BBPOS WALKER reader SDK (a.a.b.b_2, obfuscated CAPK entry), which is
 * not published on Maven Central. MPosTransactionController only names it in two listener
 * callbacks, so it has no members.
 */
package a.a.b;

public class b_2 {
}
