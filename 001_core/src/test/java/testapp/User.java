/*
 * A minimal domain object with a Long id, used as the entity type of the test service.
 */
package testapp;

import com.quavalia.nextframework.core.base.domain.BaseDomain;

public class User extends BaseDomain {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
