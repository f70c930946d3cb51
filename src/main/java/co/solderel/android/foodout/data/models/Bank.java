/*
 * Describes a bank by display name, code, url and a current flag, all fixed at construction. Banks
 * sort by their code.
 */
package co.solderel.android.foodout.data.models;

public class Bank implements Comparable<Bank> {

    public final String name;
    public final String code;
    public final String url;
    public final boolean current;

    public Bank(String name, String code, String url, boolean current) {
        this.name = name;
        this.code = code;
        this.url = url;
        this.current = current;
    }

    @Override
    public int compareTo(Bank bank) {
        return code.compareTo(bank.code);
    }

    @Override
    public String toString() {
        return "Bank{" +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", url='" + url + '\'' +
                ", current='" + current + '\'' +
                '}';
    }

}
