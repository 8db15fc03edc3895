// Stand-in for LeanCloud's AVCloudQueryResult: the (empty) answer of a CQL statement.
package com.avos.avoscloud;

/**
 * Empty here; LeanCloud's carries the query's results.
 */
public class AVCloudQueryResult {
}
