// Stand-in for Forge 1.20.1: posted on the Forge bus as the server stops, before its worlds are saved.
package net.minecraftforge.event.server;

public class ServerStoppingEvent {}
