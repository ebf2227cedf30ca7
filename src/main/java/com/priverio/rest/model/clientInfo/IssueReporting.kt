/*
 * Two mutable issue-reporting flags that are both off by default.
 */
package com.priverio.rest.model.clientInfo

data class IssueReporting(
        var showAdditionalFeedback: Boolean = false,
        var showIssueReporting: Boolean = false
)
