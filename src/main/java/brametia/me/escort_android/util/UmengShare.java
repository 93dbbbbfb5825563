/*
 * Declares a class with no fields or methods.
 */
package brametia.me.escort_android.util;

public class UmengShare {
}
