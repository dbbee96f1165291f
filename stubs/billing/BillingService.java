// Stand-in for the store's billing service: it answers unpaid. Nothing is owned and every purchase is refused,
// unless a test's own call to grant(sku) allowed that sku.
package billing;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BillingService {
    private final Set<String> granted = new HashSet<>();
    private final Set<String> owned = new LinkedHashSet<>();

    public void grant(String sku) {
        granted.add(sku);
    }

    public Set<String> getOwnedSkus() {
        return new LinkedHashSet<>(owned);
    }

    public boolean purchase(String sku) {
        if (!granted.contains(sku)) return false;
        owned.add(sku);
        return true;
    }
}
