package com.talnerel.xlsy.entity;

// List of the YWSH screen (team members): the same reply as the list of referred users.
public class YWSHEntity extends HQZJShareitemEntity {
}
