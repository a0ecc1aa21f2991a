/*
 * Links an employee to a job position with pay rate, increment and skill level.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOEmpPosition extends HWEntityObject {
    public long effectivePayRate, payRateIncrement, eoLkJobPositionID, eoLkJobPosition;
    public int skillLevel;
}
