/*
 * Describes one option group of a menu item: a title, a type string, an int default and its
 * choices. Each choice is an inner subclass of OptionChoice: either OptionSingle with its own
 * boolean default, or OptionMultiple. TypeAdapter picks between the two when Gson reads JSON. The
 * OptionType enum lists three kinds: sizes, checkbox and radio.
 */
package co.solderel.android.foodout.data.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class Option {

    public enum OptionType {sizes, checkbox, radio}

    public final String title;
    public final String type;
    /**
     * Mapped to the JSON key "default", which is a Java keyword and cannot be used as a field
     * name.
     */
    @SerializedName("default") public final int _default;
    public final List<OptionChoice> items;

    public Option(String title, String type, int _default, List<OptionChoice> items) {
        this.title = title;
        this.type = type;
        this._default = _default;
        this.items = items;
    }

    @Override
    public String toString() {
        return "Option{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", _default=" + _default +
                '}';
    }

    /**
     * Inner, not static, so Java code can only create a choice through an enclosing Option
     * instance.
     */
    public abstract class OptionChoice {
        public final int optionId;
        public final String title;
        public final int priceModifier;
        public final int price_modifier_old;

        public OptionChoice(int optionId, String title, int priceModifier, int price_modifier_old) {
            this.optionId = optionId;
            this.title = title;
            this.priceModifier = priceModifier;
            this.price_modifier_old = price_modifier_old;
        }

        @Override
        public String toString() {
            return "OptionChoice{" +
                    "optionId=" + optionId +
                    ", title='" + title + '\'' +
                    ", priceModifier=" + priceModifier +
                    ", price_modifier_old=" + price_modifier_old +
                    '}';
        }
    }

    public class OptionSingle extends OptionChoice {
        /**
         * Also read from the "default" key. The presence of that key in the JSON is what makes
         * TypeAdapter choose this class.
         */
        @SerializedName("default") public final boolean _default;

        public OptionSingle(int optionId, String title, boolean _default, int priceModifier, int price_modifier_old) {
            super(optionId, title, priceModifier, price_modifier_old);
            this._default = _default;
        }

        @Override
        public String toString() {
            return super.toString() + ", title=" + title + ", _default=" + _default + ", priceModifier=" + priceModifier + "}";
        }
    }

    public class OptionMultiple extends OptionChoice {

        public OptionMultiple(int optionId, String title, int priceModifier, int price_modifier_old) {
            super(optionId, title, priceModifier, price_modifier_old);
        }

        @Override
        public String toString() {
            return super.toString();
        }

    }

    // Choices carrying a "default" field are single-select, all others multi-select.
    public static class TypeAdapter implements JsonDeserializer<OptionChoice> {
        @Override
        public OptionChoice deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            OptionChoice result;
            // get returns null only when the key is absent, so a "default" key with any value,
            // even false, selects OptionSingle. For {"optionId":5,"title":"Large","default":true}
            // the result is OptionSingle; without the key it is OptionMultiple. An explicit JSON
            // null arrives as JsonNull rather than Java null, so it also selects OptionSingle.
            // getAsJsonObject throws if json is not an object.
            JsonElement defaultElement = json.getAsJsonObject().get("default");
            if (defaultElement != null) {
                result = context.deserialize(json, OptionSingle.class);
            } else {
                result = context.deserialize(json, OptionMultiple.class);
            }
            return result;
        }
    }
}
