// Stand-in for a shaded JSON library's field-name annotation (the role of a serialized-name
// annotation: the JSON key a field is read from).
package shaded.json.core.parser.annotation.field;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonKey {
    String name();
}
