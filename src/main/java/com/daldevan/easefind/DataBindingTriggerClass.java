package com.daldevan.easefind;

// Empty anchor class used to trigger the data binding component.
public class DataBindingTriggerClass {
}
