package com.quavalia.nextframework.core.base.component.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavalia.nextframework.core.base.domain.BaseDomain;
import com.quavalia.nextframework.core.common.utils.base.property_mapper.PropertyMapperAdapter;
import com.quavalia.nextframework.core.extension.protocol.ProtocolIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Covers property copying between protocol objects, domain objects and maps, with type conversion,
 * renaming and skipping.
 */
public class BaseDataModelTest {

    public static class UserIn extends ProtocolIn {
        private String userName;
        private Integer age;

        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public Integer getAge() { return age; }
        public void setAge(Integer age) { this.age = age; }
    }

    public static class User extends BaseDomain {
        private String userName;
        private Long age;
        private String nickName;

        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public Long getAge() { return age; }
        public void setAge(Long age) { this.age = age; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
    }

    private static UserIn userIn() {
        UserIn in = new UserIn();
        in.setUserName("tom");
        in.setAge(30);
        return in;
    }

    /**
     * Skips age and maps userName to nickName. mapping returns null for every other name.
     */
    private static final PropertyMapperAdapter SKIP_AGE_RENAME_NAME = new PropertyMapperAdapter() {
        @Override
        public boolean isSkip(String propertyName) {
            return "age".equals(propertyName);
        }

        @Override
        public String mapping(String propertyName) {
            return "userName".equals(propertyName) ? "nickName" : null;
        }
    };

    @Test
    public void copiesToAndFromBeansConvertingTypes() {
        User user = new User();
        userIn().copyPropertiesTo(user);
        assertEquals("tom", user.getUserName());
        // Integer 30 on UserIn becomes Long 30 on User, and converts back to Integer below.
        assertEquals(Long.valueOf(30), user.getAge());

        UserIn back = new UserIn();
        back.copyPropertiesFromBean(user);
        assertEquals(Integer.valueOf(30), back.getAge());
    }

    @Test
    public void mappingArrayRenamesProperties() {
        User user = new User();
        userIn().copyPropertiesTo(user, new String[][] { { "userName", "nickName" } });
        assertEquals("tom", user.getNickName());
        // A renamed property is written only under its new name.
        assertNull(user.getUserName());
        assertEquals(Long.valueOf(30), user.getAge());
    }

    @Test
    public void propertyMapperSkipsAndRenames() {
        User user = new User();
        user.copyPropertiesFromBean(userIn(), SKIP_AGE_RENAME_NAME);
        assertEquals("tom", user.getNickName());
        // age is skipped, so it stays null instead of 30.
        assertNull(user.getAge());
    }

    @Test
    public void copiesFromMapIgnoringUnknownKeys() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userName", "jerry");
        // The string "7" is converted to Long 7. The unknown key is ignored without an error.
        map.put("age", "7");
        map.put("unknown", 1);
        User user = new User();
        user.copyPropertiesFromMap(map);
        assertEquals("jerry", user.getUserName());
        assertEquals(Long.valueOf(7), user.getAge());
        user.copyPropertiesFromMap(map, SKIP_AGE_RENAME_NAME);
        assertEquals("jerry", user.getNickName());
    }

    @Test
    public void createsAndConvertsToDomain() {
        // Creates the target instance and applies the same skip and rename rules as the copy
        // methods.
        User created = userIn().createAndCopyProperties(User.class, SKIP_AGE_RENAME_NAME);
        assertEquals("tom", created.getNickName());
        assertNull(created.getAge());

        User domain = userIn().toDomain(User.class);
        assertEquals("tom", domain.getUserName());
        assertEquals(Long.valueOf(30), domain.getAge());
        assertEquals("tom", domain.bean2Map().get("userName"));
        assertEquals("tom", ((User) domain.simpleClone()).getUserName());
    }
}
