/* Stand-in for JEI's view of a laid-out recipe's slots. */
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
