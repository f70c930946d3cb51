/*
 * Empty type with no fields, so deserializing into it keeps nothing.
 */
package co.solderel.android.foodout.data.models;

public class VoidResponse {

}
