/*
 * Nickname qualifier, marked @Syntax("RegEx"), for regular-expression strings. The validator
 * returns NEVER for a non-String or a string Pattern.compile rejects, and ALWAYS otherwise.
 */
package g.a;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.annotation.Syntax;
import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifierNickname;
import javax.annotation.meta.TypeQualifierValidator;

/**
 * 限定值须为可编译的正则表达式字符串
 */
@Syntax("RegEx")
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierNickname
public @interface m {

    class a_2 implements TypeQualifierValidator<m> {

        @Override
        public When forConstantValue(m annotation, Object proposedValue) {
            // instanceof is false for null, so null also gives NEVER.
            if(!(proposedValue instanceof String)){
                return When.NEVER;
            }


            try {
                // Compiled with default flags only to see whether it throws; for example, "(a"
                // yields NEVER.
                Pattern.compile((String) proposedValue);

            } catch (PatternSyntaxException e) {
                return When.NEVER;
            }

            return When.ALWAYS;
        }
    }

    When when() default When.ALWAYS;
}
