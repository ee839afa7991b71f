/*
 * Lookup contract for an enterprise's organization nodes, covering the nodes below a given node, a
 * test on a string subject id, and the root id.
 */
package com.teldatro.passenger.support;

import java.util.List;

public interface OrganizeRepository {

    List<Organize> getNextOrganizeNodes(Integer enterpriseId, Integer orgId);

    List<Organize> getNextOrganizes(Integer enterpriseId, Integer orgId);

    Boolean isOrganize(String subjectId);

    Integer getRootOranize(Integer enterpriseId);
}
