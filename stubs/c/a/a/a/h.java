// Stand-in for Google Play billing's Purchase: the product that was bought.
package c.a.a.a;

public class h {

    public final String sku;

    public h(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
