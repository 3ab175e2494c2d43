package com.example.forum.view.forum
