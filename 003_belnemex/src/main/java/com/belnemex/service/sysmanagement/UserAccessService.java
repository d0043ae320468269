/*
 * Declares one call that stores a UserAccess record and returns an int.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.domain.UserAccess;

public interface UserAccessService {
    int insertUserAccess(UserAccess userAccess);
}
