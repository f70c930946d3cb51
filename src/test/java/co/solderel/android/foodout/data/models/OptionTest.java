/*
 * Parses two option JSON objects with a Gson built like this one: underscore-separated keys, plus
 * Option.TypeAdapter for each choice. It then checks which OptionChoice subclass each item becomes
 * and what values it keeps.
 */
package co.solderel.android.foodout.data.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class OptionTest {
    /**
     * The naming policy maps keys such as price_modifier onto camel-case fields such as
     * priceModifier. The registered adapter decides which OptionChoice subclass each entry of
     * items becomes.
     */
    private final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Option.OptionChoice.class, new Option.TypeAdapter())
            .create();

    @Test
    public void choicesWithADefaultKeyAreSingleSelectOthersMultiple() {
        Option sizes = gson.fromJson("{\"title\":\"Size\",\"type\":\"sizes\",\"default\":2,\"items\":["
                + "{\"option_id\":1,\"title\":\"S\",\"price_modifier\":500},"
                + "{\"option_id\":2,\"title\":\"L\",\"price_modifier\":700}]}", Option.class);
        Option extras = gson.fromJson("{\"title\":\"Extras\",\"type\":\"checkbox\",\"items\":["
                + "{\"option_id\":3,\"title\":\"Cheese\",\"price_modifier\":100,\"default\":true},"
                + "{\"option_id\":4,\"title\":\"Ham\",\"price_modifier\":150,\"default\":false}]}", Option.class);

        assertEquals(2, sizes._default);
        // The sizes items carry no default key and become OptionMultiple. The extras items below
        // do carry one and become OptionSingle, keeping true or false as given.
        assertTrue(sizes.items.get(1) instanceof Option.OptionMultiple);
        assertEquals(700, sizes.items.get(1).priceModifier);
        assertTrue(extras.items.get(0) instanceof Option.OptionSingle);
        assertTrue(((Option.OptionSingle) extras.items.get(0))._default);
        assertFalse(((Option.OptionSingle) extras.items.get(1))._default);
    }
}
