/*
 * Describes a payment method by name, code and url, ordered by code.
 */
package co.solderel.android.foodout.data.models;

  public class PaymentMethod implements Comparable<PaymentMethod> {

      public final String name;
      public final String code;
      public final String url;

      public PaymentMethod(String name, String code, String url) {
          this.name = name;
          this.code = code;
          this.url = url;
      }

      @Override
      public int compareTo(PaymentMethod other) {
          return code.compareTo(other.code);
      }

      @Override
      public String toString() {
          return "PaymentMethod{" +
                  ", name='" + name + '\'' +
                  ", code='" + code + '\'' +
                  ", url='" + url + '\'' +
                  '}';
      }
  }
