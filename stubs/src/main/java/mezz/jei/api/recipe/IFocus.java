/* Stand-in for JEI's focus: an ingredient looked up as a recipe's input or output. */
package mezz.jei.api.recipe;

public interface IFocus<V> {
    RecipeIngredientRole getRole();

    V getValue();
}
