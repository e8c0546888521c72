package z3;

/**
 * The same callbacks as contract.BaskListView, under the name the "my shares" screen imports.
 */
public interface BaskListView extends contract.BaskListView {
}
