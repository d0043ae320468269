/*
 * Exposes a single query with no parameters that returns AgreementGroup records.
 */
package com.belnemex.service.analysis;

import com.belnemex.domain.AgreementGroup;

import java.util.List;

public interface AgreementGroupService {
    List<AgreementGroup> queryCanByGroup();
}
