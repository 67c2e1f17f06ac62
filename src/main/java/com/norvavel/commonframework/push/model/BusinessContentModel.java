/*
 * Serializable holder for a single TargetCondition, which Gson reads from and writes to JSON under
 * the key "tc" because of the SerializedName annotation.
 */
package com.norvavel.commonframework.push.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessContentModel implements Serializable
{
    @SerializedName("tc")
    private TargetCondition targetCondition;

    public TargetCondition getTargetCondition()
    {
        return targetCondition;
    }

    public void setTargetCondition(TargetCondition targetCondition)
    {
        this.targetCondition = targetCondition;
    }
}
