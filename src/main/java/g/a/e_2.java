/*
 * Type qualifier for Strings that must fully match the value pattern, compiled with flags; value
 * carries @m. The validator returns ALWAYS on a full match and NEVER otherwise.
 */
package g.a;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.TypeQualifierValidator;

/**
 * 限定字符串须完整匹配 value 给出的正则表达式（按 flags 编译）
 */
@TypeQualifier(applicableTo = String.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface e_2 {


    @m String value();

    int flags() default 0;

    class a_2 implements TypeQualifierValidator<e_2> {

        @Override
        public When forConstantValue(e_2 annotation, Object proposedValue) {

            Pattern pattern = Pattern.compile(annotation.value(), annotation.flags());

            Matcher matcher = pattern.matcher((String) proposedValue);


            // matches() needs the whole string: [0-9]+ accepts 42 but not 42a.
            return matcher.matches() ? When.ALWAYS:When.NEVER;
        }


    }
}
