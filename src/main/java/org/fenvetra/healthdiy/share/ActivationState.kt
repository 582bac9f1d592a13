/*
 * Five states an activation record can report, from not activated to error.
 */
package org.fenvetra.healthdiy.share

enum class ActivationState {
    NOT_ACTIVATED,
    REQUESTED,
    ACTIVE,
    EXPIRED,
    ERROR
}
